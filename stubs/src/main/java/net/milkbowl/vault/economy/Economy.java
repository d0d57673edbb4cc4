// Stand-in for Vault (net.milkbowl.vault.economy.Economy): the members that the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    EconomyResponse depositPlayer(String playerName, double amount);
}
