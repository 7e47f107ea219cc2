import com.renrolin.core.IPlugin;
import com.renrolin.core.PluginManager;

/**
 * Does a host's part for the server tray plugin and no more: loads the plugin jar given as the
 * first argument, makes the tray and executes it.
 */
public class TrayHost {
	public static void main(String[] args) throws Exception {
		PluginManager host = new PluginManager();
		// args[0] is the jar path; with no argument this throws ArrayIndexOutOfBoundsException.
		host.loadPackage(args[0]);
		IPlugin tray = host.newPlugin("com.renrolin.plugin.PServerTray");
		// Executed with no arguments.
		tray.execute();
	}
}
