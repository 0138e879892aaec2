/*
 * Draws the Logic grid m1 as square cells, shading each from near white to blue by how far its
 * value rises above number, scaled by Tuning.peek. Each cell is getWidth()/l pixels wide, e.g.
 * 720/81=8.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import logic.Logic;
import logic.Tuning;

public class Panel extends JPanel
{
    public Logic M;
    
    public Panel(Logic M)
    {
        this.M=M;
        this.setVisible(true);
        this.setSize(720, 720);
        this.repaint();
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(new Color(0,250,250));
        g.fillRect(0, 0,this.getWidth(),this.getHeight());

        for(int y=0;y<Tuning.l;y++)
            for(int x=0;x<Tuning.l;x++)
            {
                // Example: a value of 30 with number 28 and peek 130 gives 260, which is clamped
                // to 250 and paints (0,0,250).
                int value = M.m1[y][x]-M.number;
                value*=Tuning.peek;
                
                if(value > 250) value = 250;
                if(value < 0) value = 0;

                g.setColor(new Color(250-value,250-value,250));
                int a = this.getWidth()/M.l ;
                g.fillRect(a*x, a*y, a,a);
            }
    }
}
