/*
 * Entry point that wires Logic, Panel, WriteRead and Frame together and runs the simulation on its
 * own thread. Panel must exist before Frame, which adds it, and WriteRead takes L in its
 * constructor. Each step handles pending saves or loads, applies a requested reset, advances Logic
 * and repaints. Frame handlers change speed, suspendet and restart, which this loop reads between
 * steps.
 */
package logic;

import gui.Frame;
import gui.Panel;

import java.util.logging.Level;
import java.util.logging.Logger;

import serialization.WriteRead;

public class While implements Runnable
{
    public Logic L;
    
    public Frame F;
    public Panel P;
    public WriteRead WR;
    public Thread T;
    
    public int speed=Tuning.speed;
    public boolean suspendet=false;
    public volatile boolean restart=true;
    
    public While()
    {
        L = new Logic();
        
        P = new Panel(this.L);
        WR=new WriteRead(this);
        F =new Frame(this);
        
        T = new Thread(this);
        T.start();
    }
    
    public static void main(String[] args)
    {
        new While();
    }

    @Override
    public void run()
    {
        this.restart();
        while(true)
        {
            try
            {
                while(true)
                {
                    synchronized(this)
                    {
                        while(suspendet)
                            wait();
                    }
                    Thread.sleep(speed);
                    step();
                }
            }
            catch(InterruptedException ex)
            {
                // An interrupt is logged and the outer loop resumes stepping.
                Logger.getLogger(While.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    public void step()
    {
        WR.outputInput();
        this.restart();
        this.L.start();
        P.repaint();
    }
    
    public void startStop()
    {
        if(this.suspendet) this.start(); else this.stop();
    }
    
    private synchronized void start()
    {
        suspendet=false;
        this.notify();
    }
    
    private synchronized void stop()
    {
        suspendet=true;
    }
    
    public void speed(int speed)
    {
        this.speed+=speed;
        if(this.speed<0) this.speed=0;
    }

    public void restart()
    {
        if(restart)
        {
            // Cleared first, so a button that sets it during the reset gets another one.
            restart=false;
            L.initialization();
            // With the defaults, the centre cell [40][40] starts at 28+2450=2478, and the next
            // L.start copies it into m1.
            L.m2[L.l/2][L.l/2] = L.number + L.zapal;
        }
    }
}
