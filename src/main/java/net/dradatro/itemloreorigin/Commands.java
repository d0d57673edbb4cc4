/*
 * Handles player commands: /ilo and /isell do work, while idz, ifw, iqh and ihorse are accepted
 * and do nothing. For /ilo, operators get usage lines with no arguments, reload the config with
 * "reload", or view an online player's attributes with "stats <name>"; non-operators can only view
 * their own attributes. /isell sells the stack in hand by clearing it, depositing count times unit
 * price through VaultAPI, and reporting amount, total and new balance from a config message
 * template. Console senders get false and every player path returns true.
 */
package net.dradatro.itemloreorigin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders other than players are turned away before the Player cast below.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§c控制台无法执行");
            return false;
        }
        Player p = (Player) sender;
        // A new manager is built on each call rather than using the shared ItemLoreOrigin.manager.
        ItemLoreOriginManager manager = new ItemLoreOriginManager();
        if (cmd.getName().equalsIgnoreCase("ilo")) {
            if (p.isOp()) {
                switch (args.length) {
                    case 0:
                        p.sendMessage("§e§l查看该玩家属性§7:/ilo stats <玩家>");
                        p.sendMessage("§e§l重载配置文件:§7/ilo reload");
                        break;
                    case 1:
                        if (args[0].equalsIgnoreCase("reload")) {
                            ItemLoreOrigin.instance.reloadConfig();
                            // Refreshes the static copy that the repeating health task reads.
                            ItemLoreOrigin.config = ItemLoreOrigin.instance.getConfig();
                            p.sendMessage("§a配置文件已重载..");
                        }
                        break;
                    case 2:
                        if (args[0].equalsIgnoreCase("stats")) {
                            if (ItemLoreOrigin.isOnline(args[1])) {
                                Player tar = Bukkit.getPlayer(args[1]);
                                manager.getAttributes(p, tar);
                            } else {
                                p.sendMessage("§c玩家不在线..");
                            }
                        }
                        break;
                }
            } else {
                // Non-operators get output only with no arguments; any arguments are ignored
                // without a reply.
                if (args.length == 0) {
                    manager.getAttributes(p, p);
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("idz") || cmd.getName().equalsIgnoreCase("ifw") || cmd.getName().equalsIgnoreCase("iqh")) {

        } else if (cmd.getName().equalsIgnoreCase("isell")) {
            if (p.hasPermission("ilo.sell")) {
                // A price of zero or less leaves the stack in hand and sends no message.
                if (manager.getItemPrice(p.getItemInHand()) > 0) {
                    int amount = p.getItemInHand().getAmount();
                    int money = manager.getItemPrice(p.getItemInHand());
                    // The hand is cleared before paying; for example, 16 items at 5 each deposit
                    // 80.
                    p.setItemInHand(null);
                    VaultAPI.giveMoney(p.getName(), amount * money);
                    int balance = (int) VaultAPI.getMoney(p.getName());
                    p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.SellMessage")
                            .replace("<amount>", String.valueOf(amount))
                            .replace("<money>", String.valueOf(money * amount))
                            .replace("<balance>", String.valueOf(balance))
                    );
                }
            } else {
                p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.SellNoPermissionMessage"));
            }
        } else if (cmd.getName().equalsIgnoreCase("ihorse")) {
        }
        return true;
    }


}
