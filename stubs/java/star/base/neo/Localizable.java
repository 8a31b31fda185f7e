// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

public interface Localizable
{
  String getPresentationName();
}
