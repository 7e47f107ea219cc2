/*
 * A plugin that, when executed, puts a server icon in the desktop system tray with a PServerMenu
 * popup attached. load does nothing. Both execute overloads run the same setup, and the variadic
 * one ignores its arguments and returns null.
 */
package com.renrolin.plugin;

import com.renrolin.core.APlugin;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public final class PServerTray implements APlugin.IPlugin1_1 {

    private ImageIcon icon;
    private SystemTray tray;
    private PServerMenu menu;
    private TrayIcon trayIcon;

    public PServerTray() {

    }

    @Override
    public void load() {

    }

    @Override
    public Object execute(Object... args) {
        execute();
        return null;
    }

    /**
     * Each call builds and adds a new icon and menu, so calling it again puts a further icon in
     * the tray.
     */
    @Override
    public void execute() {
        // Without tray support, an error dialog is shown and nothing is created.
        if (!SystemTray.isSupported()) {
            JOptionPane.showConfirmDialog(null, "System Tray is not supported!", "Error", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The icon image is fetched from a remote address, and any exception during setup is
        // printed rather than rethrown.
        try {
        	icon = new ImageIcon(new URL("http://project.example/logo?logo_id=1242512328"));
            trayIcon = new TrayIcon(icon.getImage(), " Server", null);
            tray = SystemTray.getSystemTray();
            menu = new PServerMenu();
            // Scales the fetched image to fit the tray's icon slot.
            trayIcon.setImageAutoSize(true);
            trayIcon.setPopupMenu(menu);
            tray.add(trayIcon);
            System.out.println("loaded ServerTray");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte getVersion() {
        return VERSION;
    }
}
