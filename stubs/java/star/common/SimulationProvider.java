// Stand-in of the host program (plain replacement; not the real product).
package star.common;

public interface SimulationProvider
{
  Simulation getSimulation();
}
