/*
 * Holds the grid state and advances it one diffusion step, in which each interior cell exchanges a
 * fifth of its value with its four neighbours. A border of 10000 marks cells that take no part.
 * start first copies m2 into m1 and then updates m2 from that copy, so every cell reads neighbour
 * values from the same step. The indices i1 and i2 and the direction nap are fields shared by
 * start, method and metodkrug.
 */
package logic;

public class Logic
{
    public int i1;
    public int i2;

    public int c;
    public int nap=0;
    public int i1k;
    public int i2k;
    public int kol = 0;
    public int sum = 0;
    public int st=0;
    public int r1;
    public int r2;
    
    public int a = 4;
    public int b = 3;
    
    public int mode=0;
    
    public int zapal=2450;
    public int number=28;
    public int v=50;
    public int start=0;
    
    public int l=Tuning.l;
    public int[][] m1 = new int[l][l];
    public int[][] m2 = new int[l][l];

    /**
     * Row and column offset pairs: right, down, left, up.
     */
    public int[] vector = new int[]{ 0,1,1,0,0,-1,-1,0 };
    
    public void start()
    {                          
        for(int counter=0;counter < 2;counter++)
        {
            for(i2 = 1; i2 < l-1; i2++)
            {
                for(i1 = 1; i1 < l-1; i1++)
                {
                    if(counter==0) m1[i2][i1] = m2[i2][i1];
                    if(counter==1) method();
                }
            }
        }
    }

    public void metodkrug()
    {
        i1k=i1;
        i2k=i2;
        nap+=2;
        // Four calls per method bring nap back to where it began, so each cell visits all four
        // neighbours.
        if(nap==8) nap=0;

        i2k = i2 + vector[nap]; 
        i1k = i1 + vector[nap+1];
    }

    public void method()
    {
        for(int c=0;c < 4;c++)
        {   
            metodkrug();
            // Example: a cell of 100 among neighbours of 50 changes by 4*(10-20)=-40.
            if(m1[i2k][i1k] != 10000)
            {
                // додаємо п'яту частину значення сусіда
                m2[i2][i1] += m1[i2k][i1k]/5;  
                // віднімаємо п'яту частину власного значення
                m2[i2][i1] -= m1[i2][i1]/5; 
            }
        }
    }

    public void generator1()
    {
        // With l=81, a=4 and b=3, the four seeds sit at (36,37), (37,44), (44,43) and (43,36)
        // around the centre at 40.
        m2[(l/2)-a][(l/2)-b] = number+zapal;
        m2[(l/2)-b][(l/2)+a] = number+zapal;
        m2[(l/2)+a][(l/2)+b] = number+zapal;
        m2[(l/2)+b][(l/2)-a] = number+zapal;
    }
    
    public void initialization()
    {
        for(int y=0;y< l;y++)
            for(int x=0;x< l;x++)
            {
                m2[y][x] =10000;
                m1[y][x]=10000;
            }
        
        for(int y=1;y< l - 1;y++)
            for(int x=1;x< l - 1;x++)
            {
                m2[y][x] = number;
            }
    }
}
