/*
 * Shared settings: grid side length, paint contrast factor and initial step delay.
 */
package logic;

public class Tuning
{
    public static int l=81;
    public static int peek=130;
    public static int speed=0;
}
