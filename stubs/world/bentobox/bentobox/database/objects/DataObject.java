// Stand-in for the host framework: an object the database keeps by its unique id.
package world.bentobox.bentobox.database.objects;

public interface DataObject {
    String getUniqueId();

    void setUniqueId(String uniqueId);
}
