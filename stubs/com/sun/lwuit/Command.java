// Stand-in for LWUIT's Command (LWUIT is served by no registry here): a named choice in a Dialog.
package com.sun.lwuit;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getCommandName() {
        return name;
    }
}
