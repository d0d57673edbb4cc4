/*
 * Wraps the Economy that Vault registers in Bukkit's services manager. It is kept in one static
 * field that initEconomy fills. The money helpers call it directly, so they must run only after
 * initEconomy has returned true; otherwise economy is null and they throw NullPointerException.
 */
package net.dradatro.itemloreorigin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * The economy that Vault registers with Bukkit's services manager.
 */
public class VaultAPI {

    public static Economy economy;

    public static boolean initEconomy() {
        // Null when no plugin has registered an Economy service.
        RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if (provider != null) {
            economy = provider.getProvider();
        }
        // Reports whether a provider was found; the field keeps any earlier value when there is no
        // registration.
        return economy != null;
    }

    public static void giveMoney(String name, double amount) {
        economy.depositPlayer(name, amount);
    }

    public static double getMoney(String name) {
        return economy.getBalance(name);
    }
}
