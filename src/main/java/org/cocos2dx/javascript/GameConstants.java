/*
 * Holds mutable static identifiers and a channel string for the game's setup.
 */
package org.cocos2dx.javascript;

public class GameConstants {
    public static String GameCID = "YOUR_GAME_CID";
    public static String GameID = "YOUR_GAME_ID";
    public static String GameClientKey = "YOUR_GAME_CLIENT_KEY";
    public static String GameChannel = "tmjhftand_and_xytf_01";
}
