/*
 * Shows each player's Essentials balance as one green-labelled line on their sidebar, with the
 * label taken from the "currency-name" config entry. On join and on every balance update,
 * updateScoreboard writes the value into the player's "Currency" objective, and calls
 * createScoreboard to build a fresh board when that objective is missing.
 */
package com.telvito.ScoreboardBalance;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.UserDoesNotExistException;

import net.ess3.api.events.UserBalanceUpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardBalance extends JavaPlugin implements Listener {

	public void onEnable() {
		// Copying defaults before saving writes any missing entries, such as currency-name, into
		// the saved config.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);

	}


	public void createScoreboard(Player p, int balance) {

		// A new board replaces whatever scoreboard the player was showing.
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective objective = board.registerNewObjective("Currency", "dummy");



		objective.setDisplaySlot(DisplaySlot.SIDEBAR);

		Score score = objective.getScore(ChatColor.GREEN + getConfig().getString("currency-name"));

		score.setScore(balance);

		p.setScoreboard(board);


	}
	
	public void updateScoreboard(Player p, int balance) {
		Scoreboard board = p.getScoreboard();
		
		// A player not yet given a board by this code lacks the objective, so the first update
		// builds one.
		if(board.getObjective("Currency") != null) {
			Objective objective = board.getObjective("Currency");
			Score score = objective.getScore(ChatColor.GREEN + getConfig().getString("currency-name"));
			score.setScore(balance);
			
		} else {
			createScoreboard(p, balance);
		}
	}
	
	@EventHandler
	public void onBalanceChange(UserBalanceUpdateEvent e) {
		// Scores are whole numbers, so any fractional part of the balance is dropped
		updateScoreboard(e.getPlayer(), e.getNewBalance().intValue());

	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) throws UserDoesNotExistException {
		updateScoreboard(e.getPlayer(), Economy.getMoneyExact(e.getPlayer().getName()).intValue());
	}


}
