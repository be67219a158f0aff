/*
 * Plain row record for the statistics list. It holds up to three text columns shown by the row
 * views, and a type that picks which view shows them.
 */
package cz.sollalor.statistics;

public class StatItem {
    public String col1;
    public String col2;
    public String col3;
    public StatItemType type;
    public Integer playerId;
    public Integer gameArticleId;
    
    /**
     * Columns not passed to a constructor stay null and show as empty text.
     */
    public StatItem() {
    }
    
    public StatItem(StatItemType type) {
        this.type = type;
    }
    
    public StatItem(String col1, StatItemType type) {
        this.col1 = col1;
        this.type = type;
    }
    public StatItem(String col1, String col2, StatItemType type) {
        this.col1 = col1;
        this.col2 = col2;        
        this.type = type;
    }
    public StatItem(String col1, String col2, String col3, StatItemType type) {
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.type = type;
    }
}
