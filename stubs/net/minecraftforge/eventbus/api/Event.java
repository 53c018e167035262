// Stand-in for Forge's Event: the base of the events that MinecraftForge.EVENT_BUS posts. Not Forge's code.
package net.minecraftforge.eventbus.api;

public class Event {
}
