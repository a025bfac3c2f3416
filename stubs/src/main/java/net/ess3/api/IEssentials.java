package net.ess3.api;

/**
 * Stand-in for Essentials' API interface; the plugin only keeps a reference to it.
 */
public interface IEssentials {
}
