// Stand-in for Vault (net.milkbowl.vault.economy.EconomyResponse): the result of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;

    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
