// Stand-in for the host framework API.
package world.bentobox.bentobox.database.objects;

public interface DataObject {
    String getUniqueId();

    void setUniqueId(String uniqueId);
}
