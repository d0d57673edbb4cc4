/*
 * Checks the static API readers on a forged sword that has a rune socketed by the rune commands,
 * and checks the configured list of enabled papers.
 */
package dravimex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.dradatro.ServerTest;

import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class APITest extends ServerTest {

    @Test
    public void readsLoreAndRuneValuesOfAHeldItem() {
        // Gets the sword, gets a rune and sockets it through the menu, then closes the menu so the
        // sword with its rune is back in hand.
        run("join reader op", "reader /dz getitem 龙牙剑", "reader /rune kong 1", "reader /rune get 火", "reader /rune xq",
                "reader put 1 10", "reader put 0 16", "reader click 13", "reader close");
        ItemStack sword = player("reader").getItemInHand();
        List<String> atk = Arrays.asList("攻击力");
        List<String> crit = Arrays.asList("暴击率");
        // The first four figures are the sword's own lore ranges for the two labels; the last four
        // are the rune's, which adds 2-4 and 5-5 on top.
        assertEquals(Arrays.asList(5, 10, 20, 20, 2, 4, 5, 5), Arrays.asList(API.getMinValue(sword, atk), API.getMaxValue(sword, atk),
                API.getMinValue(sword, crit), API.getMaxValue(sword, crit), API.getRuneMinValue(sword, atk),
                API.getRuneMaxValue(sword, atk), API.getRuneMinValue(sword, crit), API.getRuneMaxValue(sword, crit)));
        assertEquals(Arrays.asList("龙牙剑图纸", "龙鳞胸甲图纸"), API.getListByString("EnablePaper"));
    }
}
