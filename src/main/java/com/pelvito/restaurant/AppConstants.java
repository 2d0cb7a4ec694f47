package com.pelvito.restaurant;

/**
 * Constants shared by the game's screens. The menu uses none of them yet.
 */
public interface AppConstants {
}
