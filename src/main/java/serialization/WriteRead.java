/*
 * Defers saving and loading of both grids to the simulation thread: write and read only set flags,
 * and outputInput acts on them at the start of each step. When both flags are set, the save runs
 * before the load. Paths join res, the grid name and index, e.g. res\m10.ser for m1 with index 0.
 */
package serialization;

import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import logic.Logic;
import logic.While;

public class WriteRead
{
    private Serialization ser;
    private Logic logic;

    private int index;
    private boolean output;
    private boolean input;
    
    public WriteRead(While world)
    {
        logic=world.L;
        ser = new Serialization();
    }
    
    public void outputInput()
    {
        try
        {
            if(output)
            {
                ser.output(logic.m1, "res\\m1"+index+".ser");
                ser.output(logic.m2, "res\\m2"+index+".ser");

                output=false;
            }

            if(input)
            {
                // The loaded arrays replace the Logic fields outright, so Panel paints them on the
                // next repaint. If m2 fails after m1 has loaded, m1 stays replaced.
                logic.m1 = (int[][])ser.input("res\\m1"+index+".ser");
                logic.m2 = (int[][])ser.input("res\\m2"+index+".ser");
                
                input=false;
            }
            
        }
        catch(InterruptedException ex)
        {
            Logger.getLogger(While.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch(FileNotFoundException ex)
        {
            System.out.println("Файл не найден ");
            System.out.println("Программа работает по умолчанию");
            // Only a failed load clears its flag here; a failed save keeps both flags and retries.
            if(!output) input=false;
        }
        catch(Exception ex)
        {
            Logger.getLogger(While.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void write()
    {
        output=true;
    }
    
    public void read()
    {
        input=true;
    }
}
