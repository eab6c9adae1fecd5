// Stand-in for the host framework API.
package world.bentobox.bentobox.blueprints.dataobjects;

public class BlueprintEntity {
    public record MythicMobRecord(String type, String displayName, double level, float power, String stance) {}
}
