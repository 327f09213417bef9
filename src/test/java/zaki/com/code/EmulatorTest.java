package zaki.com.code;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts zaki.com.code.Main in MicroEmulator's headless host before each test and presses its keys. */
public abstract class EmulatorTest {

    static final int SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    Main main;

    @Before
    public void startMidlet() throws Exception {
        Main.instance = null;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "zaki.com.code.Main"});
        for (int i = 0; i < 100 && current() == null; i++) {
            Thread.sleep(50);
        }
        main = Main.instance;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return Main.instance == null ? null : display().getCurrent();
    }

    /** Presses each key, then waits until the host has handled it and shown what it set current. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            DisplayAccess display = display();
            display.keyPressed(key);
            display.keyReleased(key);
            for (int fence = 0; fence < 2; fence++) {
                CountDownLatch done = new CountDownLatch(1);
                display.getDisplay().callSerially(done::countDown);
                done.await(5, TimeUnit.SECONDS);
            }
        }
    }

    /** Opens chapter 1 from the index, as the user does after the splash. */
    Reader openReader() throws InterruptedException {
        press(SELECT, SELECT);
        return (Reader) current();
    }
}
