// Stands in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: a line handed to the game's JS.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    /** Every line the game was told, in order. */
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String value) {
        evaluated.add(value);
        System.out.println("JS <- " + value);
    }
}
