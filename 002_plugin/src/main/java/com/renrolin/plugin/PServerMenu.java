/*
 * Builds the popup menu for the server's tray icon: a player-count entry at the top, submenus of
 * map and player commands, a script entry and a shutdown entry. The menu registers itself as the
 * action listener of the shutdown entry, so choosing it reaches actionPerformed, which ends the
 * process. Callers replace the count entry's label through updatePlayersOnline whenever they have
 * a new number.
 */
package com.renrolin.plugin;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PServerMenu extends PopupMenu implements ActionListener {

	private static final long serialVersionUID = 1L;
	
    /**
     * Its label reads 0 until updatePlayersOnline is first called.
     */
    private final MenuItem playersOnline;
    private final MenuItem exit;
    private final Menu pCommands;
    private final Menu mCommands;
    private final MenuItem warpPlayer;
    private final MenuItem jailPlayer;
    private final MenuItem healPlayer;
    private final MenuItem killPlayer;
    private final MenuItem respawnMap;
    private final MenuItem giveExpToPlayer;
    private final MenuItem mutePlayer;
    private final MenuItem editMap;
    private final MenuItem script;

    public PServerMenu() {
    	//Players online
    	playersOnline = new MenuItem("Players Online: 0");
    	
    	//Commands
    	pCommands = new Menu("Player Commands");
    	mCommands = new Menu("Map Commands");

    	warpPlayer = new MenuItem("Warp Player");
    	
    	jailPlayer  = new MenuItem("Jail Player");
    	
    	healPlayer = new MenuItem("Heal Player");
    	
    	killPlayer = new MenuItem("Kill Player");
    	
    	respawnMap = new MenuItem("Respawn Map");
    	
    	giveExpToPlayer = new MenuItem("Give Exp To Player");
    	
    	mutePlayer = new MenuItem("Mute Player");
    	
    	editMap = new MenuItem("Edit Map");
    	
    	script = new MenuItem("Execute Script");
    	
        exit = new MenuItem("Shutdown");
        // The shutdown entry is the only item given this listener, so its events are the only ones
        // actionPerformed receives.
        exit.addActionListener(this);
    	
        // Adding a plain string creates an entry carrying the submenu's own title as a header,
        // with a separator below it before the commands.
        pCommands.add("Player Commands");
        pCommands.addSeparator();
        pCommands.add(giveExpToPlayer);
        pCommands.add(healPlayer);
        pCommands.add(jailPlayer);
        pCommands.add(killPlayer);
        pCommands.add(mutePlayer);
        pCommands.add(warpPlayer);
        
        mCommands.add("Map Commands");
        mCommands.addSeparator();
        mCommands.add(editMap);
        mCommands.add(respawnMap);
        
        // The order of these adds sets the order on screen: count, separator, map submenu, player
        // submenu, separator, script, shutdown.
        this.add(playersOnline);
        this.addSeparator();
        this.add(mCommands);
        this.add(pCommands);
        this.addSeparator();
        this.add(script);
        this.add(exit);
    }
    
    /**
     * Replaces the whole label, so a value of 5 shows "Players: 5", and the initial "Players
     * Online:" prefix is not kept.
     */
    public final void updatePlayersOnline(int value){
    	playersOnline.setLabel("Players: " + value);
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Shutdown ends the server's process.
        if (evt.getSource() == exit) {
            System.exit(0);
        }
    }
}
