/*
 * Builds the control window around the simulation panel and turns each button click into a change
 * on the shared While object, its Logic, or the static Tuning values. Clicks run on the Swing
 * event thread while the simulation runs on its own thread, so most handlers only set a value or
 * flag that the simulation loop reads between steps. Changes to number or zapal take effect
 * through the restart flag, which makes While.restart rebuild the grid. Brightness changes only
 * alter how Panel paints. Reading and writing go through WriteRead flags, which are handled at the
 * start of the next step.
 */
package gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

import logic.Tuning;
import logic.While;

public class Frame extends JFrame
{
    /**
     * The shared simulation object is assigned after initComponents, but the listeners created
     * there only reach it when clicked, after the constructor has finished.
     */
    private While world;
    
    public Frame(While world)
    {
        // The frame is shown before its buttons and panel are added. The pack call inside
        // initComponents then sizes the window to the preferred 900 by 800.
        this.setVisible(true);
        this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        initComponents();
        
        this.world=world;
        // Under the null layout, the panel keeps the 720 by 720 size that Panel gives itself, at
        // the origin, which leaves the column from x=770 free for the buttons.
        this.add(world.P);
    }
    
    private JButton readButton;
    private JButton restartButton;
    private JButton nextFormButton;
    private JButton zapalUpButton;
    private JToggleButton brightUpButton;
    private JToggleButton brightDownButton;
    private JToggleButton zapalDownButton;
    private JButton writeButton;
    private JButton slowDownButton;
    private JButton speedUpButton;
    private JButton startStopButton;
    
    private void initComponents()
    {
        startStopButton = new JButton();
        readButton = new JButton();
        slowDownButton = new JButton();
        writeButton = new JButton();
        speedUpButton = new JButton();
        restartButton = new JButton();
        brightUpButton = new JToggleButton();
        brightDownButton = new JToggleButton();
        nextFormButton = new JButton();
        zapalUpButton = new JButton();
        zapalDownButton = new JToggleButton();

        this.setPreferredSize(new Dimension(900, 800));
        // With no layout manager, each component needs the setBounds call that follows it; without
        // one it keeps a zero size and cannot be seen.
        getContentPane().setLayout(null);

        startStopButton.setText("START/STOP");
        // The null layout ignores preferred sizes, so the setBounds call below decides the real
        // size.
        startStopButton.setPreferredSize(new Dimension(60, 20));
        startStopButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                startStopButtonActionPerformed(evt);
            }
        });
        getContentPane().add(startStopButton);
        // All buttons sit in one column at x=770 and are 100 wide. The rows from y 0 to 120 hold
        // grid settings and the rows from 170 to 260 hold run controls.
        startStopButton.setBounds(770, 170, 100, 20);

        readButton.setText("READ");
        readButton.setPreferredSize(new Dimension(100, 20));
        readButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                readActionPerformed(evt);
            }
        });
        getContentPane().add(readButton);
        readButton.setBounds(770, 240, 100, 20);

        slowDownButton.setText("SPEED--");
        slowDownButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                slowDownActionPerformed(evt);
            }
        });
        getContentPane().add(slowDownButton);
        slowDownButton.setBounds(770, 210, 100, 20);

        writeButton.setText("WRITE");
        writeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                writeActionPerformed(evt);
            }
        });
        getContentPane().add(writeButton);
        writeButton.setBounds(770, 260, 100, 20);

        speedUpButton.setText("SPEED++");
        speedUpButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                speedUpActionPerformed(evt);
            }
        });
        getContentPane().add(speedUpButton);
        speedUpButton.setBounds(770, 190, 100, 20);

        restartButton.setText("restart");
        restartButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                restartActionPerformed(evt);
            }
        });
        getContentPane().add(restartButton);
        restartButton.setBounds(770, 0, 100, 23);

        brightUpButton.setText("bright++");
        brightUpButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                brightUpActionPerformed(evt);
            }
        });
        getContentPane().add(brightUpButton);
        brightUpButton.setBounds(770, 30, 100, 23);

        brightDownButton.setText("bright--");
        brightDownButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                brightDownActionPerformed(evt);
            }
        });
        getContentPane().add(brightDownButton);
        brightDownButton.setBounds(770, 50, 100, 23);

        nextFormButton.setText("nextForm");
        nextFormButton.setActionCommand("");
        nextFormButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                nextFormActionPerformed(evt);
            }
        });
        getContentPane().add(nextFormButton);
        nextFormButton.setBounds(770, 80, 100, 23);

        zapalUpButton.setText("zapal++");
        zapalUpButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                zapalUpActionPerformed(evt);
            }
        });
        getContentPane().add(zapalUpButton);
        zapalUpButton.setBounds(770, 100, 100, 23);

        zapalDownButton.setText("zapal--");
        zapalDownButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                zapalDownActionPerformed(evt);
            }
        });
        getContentPane().add(zapalDownButton);
        zapalDownButton.setBounds(770, 120, 100, 23);

        // The content pane has no layout to compute a size, so pack uses the frame's own preferred
        // size of 900 by 800.
        pack();
    }

    private void startStopButtonActionPerformed(ActionEvent evt)          
    {    
        // Toggles suspension; while suspended, the loop thread waits on the While monitor until it
        // is resumed.
        world.startStop();
    }
    private void readActionPerformed(ActionEvent evt)                                       
    {
        // Only sets a flag. The load happens at the start of the next step and replaces both
        // grids.
        world.WR.read();
    }                                      
    private void slowDownActionPerformed(ActionEvent evt)                                         
    {    
        // speed is the sleep in milliseconds between steps, so adding 5 slows the run. While.speed
        // never lets it drop below 0.
        world.speed(5);
    }                                      
    private void writeActionPerformed(ActionEvent evt)                                          
    {
        world.WR.write();
    }                                     
    private void speedUpActionPerformed(ActionEvent evt)                                        
    {
        // Subtracting 5 shortens the sleep; once it reaches 0, steps run back to back.
        world.speed(-5);
    }                                        
    private void restartActionPerformed(ActionEvent evt)                                        
    {    
        // Sets a volatile flag that the simulation thread reads. The grid is rebuilt at the start
        // of the next step, not here.
        world.restart=true;
    }                                       
    private void brightUpActionPerformed(ActionEvent evt)                                         
    {    
        // Raises the factor Panel multiplies each cell's excess over number by, with no upper
        // limit. Example: an excess of 1 gives 130 at peek 130 and 140 at peek 140, so the cell
        // shows a deeper blue.
        Tuning.peek+=10;
    }                                        
    private void brightDownActionPerformed(ActionEvent evt)                                           
    {    
        // Lowers that factor by 10. At 0 or below, every cell whose value is above number paints
        // near white.
        Tuning.peek-=10;
    }                                        
    private void nextFormActionPerformed(ActionEvent evt)                                         
    {
        // Switches the base level between 28 and 32; any other value goes to 28. Panel subtracts
        // the same number, so after the reset the background still paints near white.
        if(world.L.number==28)
            world.L.number=32;
        else
            world.L.number=28;
        
        world.restart=true;
    }                                        
    private void zapalUpActionPerformed(ActionEvent evt)                                        
    {   
        // zapal is the amount added above number at the centre cell when the grid is rebuilt,
        // hence the restart. Example: 2450 becomes 3450, so the centre starts at 28+3450=3478.
        world.L.zapal+=1000;
        world.restart=true;
    }                                       
    private void zapalDownActionPerformed(ActionEvent evt)                                          
    {
        // There is no lower bound. After three clicks from 2450, the centre seed is 28-550=-522,
        // below the background.
        world.L.zapal-=1000;
        world.restart=true;
    }
}
