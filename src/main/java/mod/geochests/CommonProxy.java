package mod.geochests;

/**
 * Server-side proxy; the client proxy overrides registerRenderers.
 */
public class CommonProxy
{
  public void registerRenderers()
  {
    // Nothing to register on the common side
  }
}
