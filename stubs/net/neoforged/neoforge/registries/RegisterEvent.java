// Stand-in for the game host: posted on the mod bus when the built-in registries are filled.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
