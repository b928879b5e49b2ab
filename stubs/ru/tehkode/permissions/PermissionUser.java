// Stand-in for a PermissionsEx user.
package ru.tehkode.permissions;

import java.util.List;

public record PermissionUser(String getPrefix, String getSuffix, List<String> getParentIdentifiers) {
}
