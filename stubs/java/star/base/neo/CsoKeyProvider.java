// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

/** Something that provides the key of a client server object. */
public interface CsoKeyProvider
{
}
