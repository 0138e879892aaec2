/*
 * Drives a live While window through its buttons and checks the grids held in its Logic. Each test
 * builds a fresh While, usually pauses its worker thread with pause(), and then calls step()
 * itself, so a button's effect can be checked after an exact number of steps. Buttons are found by
 * their text among the frame's content-pane components and clicked on the event thread, and
 * waitFor polls a condition with a ten-second limit. tearDown pauses a worker that is still
 * running and disposes the frame, so no window outlives its test.
 */
package logic;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the program as While joins it, under a display (Xvfb on CI). Each test pauses the worker
 * with START/STOP and then calls step() by hand, as the worker would.
 */
public class WhileTest
{
    private While world;

    @Before
    public void setUp() throws Exception
    {
        world = new While();
    }

    @After
    public void tearDown() throws Exception
    {
        // A running worker is stopped before the frame goes away, so it does not keep stepping
        // after the test.
        if(!world.suspendet) click("START/STOP");
        world.F.dispose();
    }

    private void click(String text) throws Exception
    {
        for(final Component c : world.F.getContentPane().getComponents())
            if(c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
            {
                // invokeAndWait runs the click on the event dispatch thread and returns only after
                // the button's handler has finished, so the next line already sees its effect.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ((AbstractButton)c).doClick();
                    }
                });
                return;
            }
        // Reached only when no button on the content pane carries this exact text.
        fail("no button " + text);
    }

    private void pause() throws Exception
    {
        click("START/STOP");
        waitFor("worker did not pause", new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The worker counts as paused once its thread is blocked in WAITING, so later
                // manual step() calls do not race with it.
                return world.T.getState() == Thread.State.WAITING;
            }
        });
    }

    private void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // The condition is polled every 5 ms, and the assertion fails with the given message once
        // ten seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while(!condition.call())
        {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    private static int[][] copy(int[][] m)
    {
        int[][] c = new int[m.length][];
        // Each row is cloned, so later steps that write into the grid cannot change the snapshot;
        // cloning only the outer array would share the rows.
        for(int y = 0; y < m.length; y++) c[y] = m[y].clone();
        return c;
    }

    private static long interiorSum(int[][] m)
    {
        long sum = 0;
        // Row 0, the last row and the matching columns are skipped, and m.length bounds both
        // loops, so the grid must be square.
        for(int y = 1; y < m.length - 1; y++)
            for(int x = 1; x < m.length - 1; x++) sum += m[y][x];
        return sum;
    }

    /** After a restart and one step, m1 holds the seeded grid: number inside, the seed at the centre. */
    private void assertSeeded(int number, int zapal)
    {
        for(int y = 1; y < 80; y++)
            for(int x = 1; x < 80; x++)
                assertEquals(y == 40 && x == 40 ? number + zapal : number, world.L.m1[y][x]);
        // A border cell is expected to hold 10000 rather than the baseline.
        assertEquals(10000, world.L.m1[0][5]);
    }

    @Test
    public void startShowsTheGridAndSpreadsTheSeedKeepingTheSum() throws Exception
    {
        assertTrue(world.F.isShowing());
        assertSame(world.F.getContentPane(), world.P.getParent());
        waitFor("the seed did not spread", new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Cell (40,45) is five cells from the seed, so it leaves the baseline 28 only
                // after the seed has spread over several steps.
                return world.L.m2[40][45] != 28;
            }
        });
        pause();
        // The 79 by 79 interior starts at 28 per cell plus the 2450 seed, and the test expects
        // that total to stay the same while the seed spreads.
        assertEquals(79L * 79 * 28 + 2450, interiorSum(world.L.m2));
        assertEquals(10000, world.L.m2[0][40]);
    }

    @Test
    public void startStopPausesAndResumes() throws Exception
    {
        pause();
        world.step();
        int[][] before = copy(world.L.m2);
        click("restart");
        // The pause gives a worker the chance to act, so an unchanged grid shows that a restart is
        // not applied while stopped.
        Thread.sleep(100);
        assertTrue(Arrays.deepEquals(before, world.L.m2));
        assertTrue(world.restart);
        click("START/STOP");
        waitFor("steps did not resume", new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !world.restart;
            }
        });
    }

    @Test
    public void speedButtonsChangeTheSleepBy5NeverBelow0() throws Exception
    {
        // Each click changes the sleep by 5, so 0 goes to 5, back to 0, and then stays at 0.
        click("SPEED--");
        assertEquals(5, world.speed);
        click("SPEED++");
        click("SPEED++");
        assertEquals(0, world.speed);
    }

    @Test
    public void restartPutsTheGridBack() throws Exception
    {
        pause();
        world.step();
        world.step();
        click("restart");
        world.step();
        assertSeeded(28, 2450);
        // what nextForm does (number 32, restart) done during a reset is served at the next step
        world.L = new Logic()
        {
            @Override
            public void initialization()
            {
                super.initialization();
                if(number == 28)
                {
                    number = 32;
                    world.restart = true;
                }
            }
        };
        // The first step serves this reset with baseline 28, and the override switches to 32 and
        // asks again. The second step then reseeds with 32.
        world.restart = true;
        world.step();
        world.step();
        assertSeeded(32, 2450);
    }

    @Test
    public void brightButtonsChangePeekAndTheShade() throws Exception
    {
        pause();
        // The cell is set above the baseline, so its colour depends on peek.
        world.L.m1[10][10] = world.L.number + 1;
        // peek is static, so it is restored in finally to keep later tests independent of this
        // one.
        int peek = Tuning.peek;
        try
        {
            int shade = shade();
            click("bright++");
            assertEquals(peek + 10, Tuning.peek);
            assertEquals(shade - 10, shade());
            click("bright--");
            click("bright--");
            assertEquals(peek - 10, Tuning.peek);
            assertEquals(shade + 10, shade());
        }
        finally
        {
            Tuning.peek = peek;
        }
    }

    /** The red part of the colour Panel paints for cell (10,10). */
    private int shade()
    {
        BufferedImage image = new BufferedImage(720, 720, BufferedImage.TYPE_INT_RGB);
        world.P.paint(image.getGraphics());
        // Cells are 8 pixels wide, so cell (10,10) is sampled at pixel (84,84), its centre. The
        // red channel is bits 16 to 23.
        return (image.getRGB(8 * 10 + 4, 8 * 10 + 4) >> 16) & 0xff;
    }

    @Test
    public void nextFormSwitchesTheBaselineAndReseeds() throws Exception
    {
        pause();
        // nextForm switches the baseline from 28 to 32, and a second click switches it back. Each
        // switch reseeds on the next step.
        click("nextForm");
        world.step();
        assertSeeded(32, 2450);
        click("nextForm");
        world.step();
        assertSeeded(28, 2450);
    }

    @Test
    public void zapalButtonsMoveTheSeed() throws Exception
    {
        pause();
        // One zapal++ raises the seed by 1000, from 2450 to 3450. Two zapal-- then bring it to
        // 1450.
        click("zapal++");
        world.step();
        assertSeeded(28, 3450);
        click("zapal--");
        click("zapal--");
        world.step();
        assertSeeded(28, 1450);
    }

    @Test
    public void writeThenReadLoadsTheSavedGrid() throws Exception
    {
        File m1 = new File("res\\m10.ser");
        File m2 = new File("res\\m20.ser");
        try
        {
            pause();
            world.step();
            int[][] saved = copy(world.L.m2);
            click("WRITE");
            // The save is done at the next step, after which both files must exist.
            world.step();
            assertTrue(m1.exists() && m2.exists());
            world.step();
            click("READ");
            world.step();
            // the loaded m2 is copied into m1 before the step changes m2
            assertTrue(Arrays.deepEquals(saved, world.L.m1));
            // a save that fails keeps the load asked with it, which runs once the save succeeds
            assertTrue(m1.delete() && m1.mkdir());
            click("WRITE");
            click("READ");
            // This step's save hits the directory and fails. Deleting the directory lets the
            // following step save and then load, which replaces m2 with a new array.
            world.step();
            assertTrue(m1.delete());
            int[][] grid = world.L.m2;
            world.step();
            assertNotSame(grid, world.L.m2);
        }
        finally
        {
            m1.delete();
            m2.delete();
        }
    }

    @Test
    public void readWithNothingSavedPrintsAndGoesOn() throws Exception
    {
        // Deleting the file first makes sure the load finds nothing to read.
        new File("res\\m10.ser").delete();
        pause();
        world.step();
        int[][] before = copy(world.L.m2);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured as UTF-8 because the expected messages contain non-ASCII
        // text.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            click("READ");
            world.step();
            world.step();
        }
        finally
        {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("Файл не найден"));
        assertTrue(text, text.contains("Программа работает по умолчанию"));
        // One occurrence over two steps shows the load request was dropped after the first
        // failure.
        assertEquals("printed once: the flag was cleared", text.indexOf("Файл"), text.lastIndexOf("Файл"));
        // The grid still advances, so a failed load does not stop stepping.
        assertFalse(Arrays.deepEquals(before, world.L.m2));
    }

    @Test
    public void eachStepReadsThePreviousStep() throws Exception
    {
        pause();
        click("restart");
        world.step();
        // 28 + 2478/5 - 28/5 for each neighbour of the seed, and 2478 - 4*(2478/5 - 28/5) at it
        assertEquals(518, world.L.m2[40][40]);
        assertEquals(518, world.L.m2[40][41]);
        assertEquals(518, world.L.m2[41][40]);
        assertEquals(518, world.L.m2[40][39]);
        assertEquals(518, world.L.m2[39][40]);
        // The diagonal cell is not a direct neighbour of the seed, so one step leaves it at the
        // baseline 28.
        assertEquals(28, world.L.m2[41][41]);
    }
}
