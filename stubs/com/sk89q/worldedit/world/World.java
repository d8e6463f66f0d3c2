// Stand-in (not WorldEdit): only the members this project calls.
package com.sk89q.worldedit.world;

public interface World {}
