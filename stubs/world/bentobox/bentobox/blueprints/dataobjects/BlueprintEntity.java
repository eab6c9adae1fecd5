// Stand-in for the host framework API: the MythicMobs record only.
package world.bentobox.bentobox.blueprints.dataobjects;

public class BlueprintEntity {
    public record MythicMobRecord(String type, String displayName, double level, float power, String stance) {}
}
