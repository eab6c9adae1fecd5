/*
 * Holds one island's progress, keyed by the island's unique id: the break count, the current
 * phase, the armed finale, the failed finale fights and the names of beaten finales. BlockListener
 * loads or creates one per island, keeps it in its cache and saves it after each break it handles,
 * so every class works on the same object.
 */
package world.bentobox.aoneblock.dataobjects;

import java.util.HashSet;
import java.util.Set;

import world.bentobox.bentobox.database.objects.DataObject;

/**
 * An island's magic block data, saved through the host's database.
 */
public class OneBlockIslands implements DataObject {

    private String uniqueId;
    /**
     * Starts at 0; BlockListener looks up the phase for this value and then adds one.
     */
    private int blockNumber;
    private String phaseName = "";
    /** The phase whose finale is armed, or "" when none is. */
    private String finalePending = "";
    private int finaleFails;
    private Set<String> defeatedFinales = new HashSet<>();

    public OneBlockIslands(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getFinalePending() {
        return finalePending;
    }

    public void setFinalePending(String finalePending) {
        this.finalePending = finalePending;
    }

    public int getFinaleFails() {
        return finaleFails;
    }

    public void setFinaleFails(int finaleFails) {
        this.finaleFails = finaleFails;
    }

    /**
     * Gives the live set, so adding to it changes this record.
     */
    public Set<String> getDefeatedFinales() {
        return defeatedFinales;
    }
}
