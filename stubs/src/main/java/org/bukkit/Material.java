// Stand-in for the Bukkit API (org.bukkit.Material): the materials that the plug-in and its
// settings files use, with their Minecraft 1.8-1.12 numeric ids and maximum stack sizes.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIAMOND_ORE(56), EMERALD_ORE(129), ANVIL(145), HOPPER(154), STAINED_GLASS_PANE(160), BOW(261, 1),
    DIAMOND(264), IRON_INGOT(265), IRON_SWORD(267, 1), DIAMOND_SWORD(276, 1), STICK(280), IRON_HELMET(306, 1), IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1), SNOW_BALL(332, 16), PAPER(339),
    BOOK(340), GOLD_NUGGET(371), BLAZE_POWDER(377), PRISMARINE_SHARD(409);

    private final int id;
    private final int maxStackSize;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
