import javax.swing.JOptionPane;

public class Game {
	
	//Initialized Scores for Player One
	private int playerOneSum = 0; 
	
	//Initialized Scores for Player Two
	private int playerTwoSum = 0;
	
	/**
	 * This initializer runs while Game is still being constructed, so the Board constructor's call
	 * back into initializeTwoPlayerMode sees board as null and the dialog has no parent window.
	 * playerOneSum and playerTwoSum are declared above it, so they are already 0 when Board calls
	 * setPlayerOneSum.
	 */
	Board board = new Board (this);
	
	public static void main(String[] args){ //Starts the program: the Board built above asks for the mode and opens the window
		new Game();
	}
	
	public boolean initializeTwoPlayerMode(){ //Create a new window the creates a yes/ no answer when bringing up the window; cancel exits the program
		int twoPlayerMode = JOptionPane.showConfirmDialog(board, "Do you want 2-Player mode?", "Two Player Mode", JOptionPane.YES_NO_CANCEL_OPTION);
		// Closing the dialog without choosing returns neither YES nor CANCEL, so it falls through
		// to one-player mode.
		if(twoPlayerMode == JOptionPane.YES_OPTION) //if Yes, return true (can be used to determine options in the next method(s)
			return true; 
		else if(twoPlayerMode == JOptionPane.CANCEL_OPTION) 
			System.exit(0);
		
		return false; //if No, return false (can be used to determine options in the next method(s))
	}

	//return "One" if player one has the higher score, "Two" if player two has, "tie" otherwise
	public String determineWinner(){
		if(playerOneSum > playerTwoSum)
			return "One";
		
		else if (playerOneSum < playerTwoSum)
			return "Two";
		
		else if (playerOneSum == playerTwoSum)
			return "tie"; //User tied the computer
		
		// Two ints are always greater, less or equal, so this line is never reached.
		return null; //Default return statement (actual null won't ever be returned)
		
	}

	//Player one score return
	public int getPlayerOneSum() {
		return playerOneSum;
	}

	//Player two score return
	public int getPlayerTwoSum() {
		return playerTwoSum;
	}

	//Player one score setter
	public void setPlayerOneSum(int userSum) {
		playerOneSum = userSum;
	}

	//Player two score setter
	public void setPlayerTwoSum(int computerSum) {
		playerTwoSum = computerSum;
	}


}
