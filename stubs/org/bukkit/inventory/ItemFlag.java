// Stand-in (not Paper): only the members this project calls.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ADDITIONAL_TOOLTIP }
