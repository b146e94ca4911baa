/*
 * Holds a 2D position (south, east) with inclusive min/max bounds per axis. GeographicDirection
 * moves a cloned coordinate one step and returns null when the step leaves the bounds; Array uses
 * the bounds to turn positions into flat indexes.
 */
package telnelia.tools;

public class Coordinate2D {
	/**
	 * South grows downward; NORTH decrements it.
	 */
	public long level_south=0, level_east=0;
	public enum GeographicDirection{
		NORTH,
		SOUTH,
		WEST,
		EAST;
		
		// returns null if the moved coordinate is out of bounds
		public Coordinate2D moveCoordinate2D(Coordinate2D coordinate) {
			// Moves a copy with the same bounds, so the caller's coordinate is never changed.
			Coordinate2D coordinateNew = coordinate.clone();
			
			// move...
			switch (this) {
			case NORTH:
				coordinateNew.level_south--;
				break;
			case SOUTH:
				coordinateNew.level_south++;
				break;
			case WEST:
				coordinateNew.level_east--;
				break;
			case EAST:
				coordinateNew.level_east++;
				break;	
			};
			
			if(coordinateNew.isInBounds() == false) {
				coordinateNew=null;
			}

			return coordinateNew;
		}

	}
	
	/**
	 * Bounds default to the full long range, so a coordinate without bounds always counts as in
	 * bounds.
	 */
	public long level_southMin=Long.MIN_VALUE,level_eastMin=Long.MIN_VALUE,
				level_southMax=Long.MAX_VALUE, level_eastMax=Long.MAX_VALUE;
	
	public Coordinate2D() {
	}
	
	public Coordinate2D(long level_south, long level_east) {
		this.level_south=level_south;
		this.level_east=level_east;
	}
	
	public Coordinate2D(long level_south, long level_east, long level_southMin, long level_southMax, long level_eastMin, long level_eastMax) {
		this.level_south=level_south;
		this.level_east=level_east;
		this.level_southMin=level_southMin;
		this.level_southMax=level_southMax;
		this.level_eastMin=level_eastMin;
		this.level_eastMax=level_eastMax;
	}
	
	@Override
	public Coordinate2D clone() {
		return new Coordinate2D(level_south, level_east, level_southMin, level_southMax, level_eastMin, level_eastMax);
	}
	
    /**
     * Overloads rather than overrides Object.equals, so collections do not use it; it compares
     * only position, not bounds.
     */
    public boolean equals(Coordinate2D k) {
    	if(this.level_south == k.level_south && this.level_east == k.level_east) {
    		return true;
    	}
    	
    	return false;
    }
    
    public boolean isInBounds() {
    	return (isInBound(this.level_south,this.level_southMin,this.level_southMax)
    			&& isInBound(this.level_east,this.level_eastMin,this.level_eastMax));
    }
    
    private boolean isInBound(long levelValue, long levelMin, long levelMax) {
    	// Both limits are inclusive.
    	return (levelValue >= levelMin && levelValue <= levelMax);
    }
    
    @Override
    public String toString() {
    	return "|"+this.level_south+"x"+this.level_east+"|";
    }    

}
