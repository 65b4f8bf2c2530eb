// Stand-in for the game's User: the signed-in account, here just the name given at start.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
