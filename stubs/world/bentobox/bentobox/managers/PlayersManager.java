// Stand-in for the host framework API.
package world.bentobox.bentobox.managers;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import world.bentobox.bentobox.api.user.User;

public class PlayersManager {
    /**
     * Offline players give null here; BentoBox returns a User.
     */
    public User getUser(UUID uuid) { return Optional.ofNullable(Bukkit.getPlayer(uuid)).map(User::getInstance).orElse(null); }
    public String getName(UUID uuid) { return Optional.ofNullable(Bukkit.getPlayer(uuid)).map(Player::getName).orElse(""); }
}
