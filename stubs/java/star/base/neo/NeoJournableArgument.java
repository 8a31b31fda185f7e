// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

/** An argument of a journalled (macro) call; written into the journal with toString(). */
public interface NeoJournableArgument
{
}
