// Stand-in for the game host: marks a class that FML registers on the game bus.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface EventBusSubscriber {
    Dist[] value();
}
