// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

public class StretchingMode
{
}
