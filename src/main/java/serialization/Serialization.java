/*
 * Writes one object to a file with Java serialization and reads one back, and each call opens and
 * closes its own stream.
 */
package serialization;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serialization
{
    public void output(Object object, String fileName) throws Exception
    {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
        try
        {
            out.writeObject(object);
        }
        finally
        {
            // Closing in finally releases the file even when writeObject throws, and the exception
            // still reaches the caller.
            out.close();
        }
    }

    public Object input(String fileName) throws Exception
    {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
        try
        {
            // The caller gets a plain Object and must cast it.
            return in.readObject();
        }
        finally
        {
            in.close();
        }
    }
}
