/*
 * Turns lore text into numeric stats. Lore is gathered from an item or from a player's worn and
 * held pieces, together with the attribute lines of the runes listed for each piece. Colour codes
 * are stripped, and lines are matched by the label configured for a stat. The matching values are
 * then summed, taking the lower or the upper bound of each range. Every getter re-reads the lore
 * on each call and keeps no state. The suit check separately requires all four armour pieces to
 * carry the same suit name.
 */
package net.dradatro.itemloreorigin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Reads item stats from lore lines "<label>:<value>", the label of each stat being set under
 * Config.Attributes.<Key>; a value is N or a range A-B.
 */
public class ItemLoreOriginManager {

    /** Stats shown by getAttributes, in order; the ranged ones show first-last. */
    private static final String[] STATS = {"Score", "Attack", "HitRate", "Crit", "CritDamage", "Vampire", "VampireValue",
            "Frozen", "Blindness", "Chaos", "Devastate", "BeDead", "HitRadius", "Armor", "Dogde", "ArmorPercent",
            "Thorns", "ThornsValue", "MoveSpeed", "DoublyExp", "Health", "SecondsHealth"};

    /**
     * Drops each section sign together with the character after it, so "§7Label:§c2-4" becomes
     * "Label:2-4" before labels are compared.
     */
    public static String removeColour(String str) {
        return str.replaceAll("§.", "");
    }

    /**
     * The lore lines of the pieces in use: held item, helmet, chestplate, leggings, boots and
     * slot 35, with the attribute lines of each rune set in them.
     */
    private static List<String> listLores(Player p) {
        // Index 35 is the last main-inventory slot, so an item kept there counts towards the stats
        // like a worn piece; other inventory slots are not read.
        List<String> lines = new ArrayList<String>();
        ItemStack[] pieces = {p.getItemInHand(), p.getInventory().getHelmet(), p.getInventory().getChestplate(),
                p.getInventory().getLeggings(), p.getInventory().getBoots(), p.getInventory().getItem(35)};
        for (ItemStack item : pieces) {
            // Lore is added before the null check because the single-item overload already turns
            // null or air into an empty list.
            lines.addAll(listLores(item));
            if (item != null && item.getType() != Material.AIR) {
                // Rune attributes come from config lines, not from the item, so the same label
                // matching and summing apply to them.
                for (String rune : ItemLoreOrigin.runeManager.listRunes(item)) {
                    lines.addAll(ItemLoreOrigin.config.getStringList("Config.Runes." + rune + ".Attributes"));
                }
            }
        }
        return lines;
    }

    private static List<String> listLores(ItemStack item) {
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta() || !item.getItemMeta().hasLore()) {
            // A fresh empty list is returned, so callers may add to or iterate the result without
            // special cases.
            return new ArrayList<String>();
        }
        return item.getItemMeta().getLore();
    }

    /** The value text of each line whose label is that of the stat. */
    private static List<String> listValues(List<String> lines, String key) {
        List<String> values = new ArrayList<String>();
        // If the key is unset, label is null; equals(null) is false, so no line matches and every
        // sum for that key is 0.
        String label = ItemLoreOrigin.config.getString("Config.Attributes." + key);
        for (String line : lines) {
            String rep = removeColour(line);
            // Only the text before the first colon is the label, and it must match exactly; a line
            // labelled with the attack label plus extra characters is not counted as attack.
            if (rep.contains(":") && rep.substring(0, rep.indexOf(":")).equals(label)) {
                // Takes the text between the first and second colon, so "Label:2-4" yields "2-4".
                values.add(rep.split(":")[1]);
            }
        }
        return values;
    }

    /** Sums the lower or the upper bounds; a plain value N counts as N-N. */
    private static int sum(List<String> lines, String key, boolean upper) {
        int value = 0;
        for (String rep : listValues(lines, key)) {
            // With upper false "2-4" adds 2; with upper true it adds 4; a plain "3" adds 3 either
            // way. Text that is not an integer makes parseInt throw NumberFormatException.
            value += Integer.parseInt(rep.contains("-") ? rep.split("-")[upper ? 1 : 0] : rep);
        }
        return value;
    }

    /**
     * The lower-bound sum over all of the player's pieces, used for stats that are never ranges.
     */
    private static int sum(Player p, String key) {
        return sum(listLores(p), key, false);
    }

    public int getItemLevel(ItemStack item) {
        // Reads only this one item's lore and ignores runes, because runes are added only in the
        // player overload of listLores.
        return sum(listLores(item), "Level", false);
    }

    public int getItemPrice(ItemStack item) {
        return sum(listLores(item), "Price", false);
    }

    public int getFirstAttack(Player p) {
        return sum(p, "Attack");
    }

    public int getLastAttack(Player p) {
        return sum(listLores(p), "Attack", true);
    }

    public int getFirstVampireValue(Player p) {
        return sum(p, "VampireValue");
    }

    public int getLastVampireValue(Player p) {
        return sum(listLores(p), "VampireValue", true);
    }

    public int getFirstArmor(Player p) {
        return sum(p, "Armor");
    }

    public int getLastArmor(Player p) {
        return sum(listLores(p), "Armor", true);
    }

    public int getFirstThornsValue(Player p) {
        return sum(p, "ThornsValue");
    }

    public int getLastThornsValue(Player p) {
        return sum(listLores(p), "ThornsValue", true);
    }

    public int getHitRate(Player p) {
        return sum(p, "HitRate");
    }

    public int getCritChance(Player p) {
        return sum(p, "Crit");
    }

    /**
     * The int sum is widened to double; it holds no fraction.
     */
    public double getCritDamage(Player p) {
        return sum(p, "CritDamage");
    }

    public int getVampireChance(Player p) {
        return sum(p, "Vampire");
    }

    public int getFrozenChance(Player p) {
        return sum(p, "Frozen");
    }

    public int getBlindnessChance(Player p) {
        return sum(p, "Blindness");
    }

    public int getChaosChance(Player p) {
        return sum(p, "Chaos");
    }

    public int getDevastateChance(Player p) {
        return sum(p, "Devastate");
    }

    public int getBeDeadChance(Player p) {
        return sum(p, "BeDead");
    }

    public int getHitRadius(Player p) {
        return sum(p, "HitRadius");
    }

    public int getDogdeChance(Player p) {
        return sum(p, "Dogde");
    }

    /** The fraction taken off the damage: ArmorPercent 25 gives 0.25. */
    public double getArmorPercent(Player p) {
        return sum(p, "ArmorPercent") / 100.0;
    }

    public int getThornsChance(Player p) {
        return sum(p, "Thorns");
    }

    public int getMoveSpeed(Player p) {
        return sum(p, "MoveSpeed");
    }

    public int getDoublyExp(Player p) {
        return sum(p, "DoublyExp");
    }

    public int getItemScore(Player p) {
        return sum(p, "Score");
    }

    public int getHealth(Player p) {
        return sum(p, "Health");
    }

    public int getSecondsHealth(Player p) {
        return sum(p, "SecondsHealth");
    }

    /**
     * The suit named on all four armour pieces, when Config.Attributes.Suit holds it; else null.
     */
    public static String getSuitName(Player p) {
        // Holds the suit name of the previous piece, so each later piece must repeat it.
        String name = null;
        ItemStack[] armour = {p.getInventory().getHelmet(), p.getInventory().getChestplate(),
                p.getInventory().getLeggings(), p.getInventory().getBoots()};
        for (ItemStack item : armour) {
            List<String> values = listValues(listLores(item), "SuitLore");
            // A piece with no suit line, or one naming a different suit than an earlier piece,
            // ends the check with null at once.
            if (values.isEmpty() || (name != null && !name.equals(values.get(0)))) {
                return null;
            }
            name = values.get(0);
        }
        // Four matching pieces still give null unless the name is configured as a suit.
        return ItemLoreOrigin.config.contains("Config.Attributes.Suit." + name) ? name : null;
    }

    public static boolean isSuitable(Player p) {
        return getSuitName(p) != null;
    }

    public void getAttributes(Player viewer, Player target) {
        // Lore is read once and reused for all 22 stats, so the header plus the stat lines make 23
        // messages.
        List<String> lines = listLores(target);
        viewer.sendMessage("§8------ §e§l" + target.getName() + " §e的属性 §8------");
        for (String key : STATS) {
            String value = String.valueOf(sum(lines, key, false));
            // These four stats are shown as lower-upper; a plain value 3 prints as "3-3".
            if (key.equals("Attack") || key.equals("VampireValue") || key.equals("Armor") || key.equals("ThornsValue")) {
                value = value + "-" + sum(lines, key, true);
            }
            viewer.sendMessage("§7" + ItemLoreOrigin.config.getString("Config.Attributes." + key) + ": §f" + value);
        }
    }
}
