package org.cocos2dx.javascript;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The program's run (README): plays the script named by -Dscript; the normal test run leaves it out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptRun {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) throw new IllegalArgumentException("name the script: -Dscript=FILE");
        Player player = new Player(false);
        try {
            player.play(Files.readAllLines(Path.of(script)).toArray(new String[0]));
        } finally {
            player.close();
        }
    }
}
