import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class Board extends JFrame {

	private Container container = getContentPane();
	private Game game;
	private JPanel northPanel;
	private JPanel playerOnePanel;
	private JPanel playerTwoPanel;
	private JPanel centerPanel;
	private JPanel southPanel;
	private JTextField[][] boardFields; 
	private ArrayList<JButton> playerOnePennies;
	private ArrayList<JButton> playerTwoPennies;
	private JLabel playerOneScore;
	private JLabel playerTwoScore; 
	private boolean playerOneTurn;
	private boolean twoPlayerMode;
	private JButton newGame; 
	private Timer colorChange; //The win or loss animation, stopped when this window is disposed

	public Board(Game game){ //Board Constructor
		this.game = game; //Sets Game game (instance of Game) to game

		//North panel initialization
		northPanel = new JPanel(); //Initializes northPanel to a new JPanel
		northPanel.setBackground(Color.WHITE); //Sets background of northPanel to White 

		//Player one panel initialization
		playerOnePanel = new JPanel(new GridLayout(5,2)); //Initializes playerOnePanel (JPanel) to a new 5 x 2 Grid Layout
		playerOnePanel.setBackground(Color.WHITE); //Sets color of playerOnePanel to white

		//Player two panel initialization
		playerTwoPanel = new JPanel(new GridLayout(5,2)); //Initializes playerTwoPanel (JPanel) to a new 5 x 2 Grid Layout
		playerTwoPanel.setBackground(Color.WHITE); //Sets color of playerTwoPanel to white

		//Center panel initialization
		centerPanel = new JPanel(new GridLayout(5,5)); //Initializes centerPanel (JPanel) to a new 5 x 5 Grid Layout
		centerPanel.setBackground(Color.WHITE); //Sets the background of centerPanel to White

		//South panel initialization
		southPanel = new JPanel(); //Initializes southPanel (JPanel) to a new JPanel 
		southPanel.setBackground(Color.WHITE); //Sets the background of southPanel to White 

		//Board fields initialization and creation
		boardFields = new JTextField[5][5]; //Initializing boardFields (JTextFIeld array) to a 5 x 5 JTextField array
		newGame = new JButton("New Game");	
		newGame.setBackground(Color.CYAN);
		newGame.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				newGameButtonClicked();
			}
		});

		// Values form rings: 16 outer fields worth 1, the 8 inner-ring fields worth 2 (set below)
		// and the center worth 3, so 16 + 16 + 3 = 35 points on the board.
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++){
				boardFields[x][y] = new JTextField();
				boardFields[x][y].setText("1");
				boardFields[x][y].setHorizontalAlignment(SwingConstants.CENTER);
				boardFields[x][y].setBorder(BorderFactory.createLineBorder(Color.BLACK));
				boardFields[x][y].setBackground(Color.YELLOW);
				boardFields[x][y].setEditable(false);
				centerPanel.add(boardFields[x][y]);
			}
		}

		for(int x = 1; x < 4; x++){
			for(int y = 1; y < 4; y++){
				boardFields[x][y].setBackground(Color.ORANGE);
				boardFields[x][y].setText("2");
			}
		}

		boardFields[2][2].setBackground(Color.RED);
		boardFields[2][2].setText("3");

		//Two Player mode calling/initialization
		twoPlayerMode = game.initializeTwoPlayerMode();

		//Method call to create pennies
		initializePennies();

		//Who starts first
		playerOneTurn = new Random().nextBoolean();

		//Set player one and two scores to 0
		game.setPlayerOneSum(0);
		game.setPlayerTwoSum(0);

		//Player One JLabel assignment (top of screen)
		playerOneScore = new JLabel("Player 1's Score: " + game.getPlayerOneSum() + "                          ");

		//Player Two JLabel assignment (top of screen, next to player one's score)
		if(twoPlayerMode){ //if two player mode (true) then...
			playerTwoScore = new JLabel("Player 2's Score: " + (game.getPlayerTwoSum())); //Player two score will be Player two's sum
		} else{ //Else (there for one player mode if initializeTwoPlayerMode() returns false)
			playerTwoScore = new JLabel("Computer's Score: " + (game.getPlayerTwoSum()));	 //Player two will be renamed "Computer" until game is restarted
		}

		//Adds Player One and Two scores to the correct panel
		northPanel.add(playerOneScore);	 
		northPanel.add(playerTwoScore);

		//Adds new game button to South Panel
		southPanel.add(newGame);

		//Adds all the panels to the content pane
		add(northPanel, BorderLayout.NORTH);
		add(playerOnePanel, BorderLayout.WEST);
		add(playerTwoPanel, BorderLayout.EAST);
		add(centerPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		
		//window creation
		this.setTitle("Penny Pitch");
		this.setMinimumSize(new Dimension(500, 313));
		// The preferred size is made equal to the minimum so that pack() sizes the window to 500 x
		// 313.
		this.setPreferredSize(this.getMinimumSize());
		this.setVisible(true);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();

		// In one-player mode the computer opens at once. In two-player mode only the starting
		// side's pennies stay enabled.
		if(!(playerOneTurn)){ //Method the determines if the game will start off with a computer move or player one 
			if(!twoPlayerMode)
				computerTurn();
			
			else
				setEnabledPennies(1, false);
		}
		else{ //Else statement to disable player two while player one starts
			setEnabledPennies(2, false);

		}
	}
	
	private void newGameButtonClicked(){
		int confirm = JOptionPane.showConfirmDialog(this, "Are you sure? You cannot return to the previous game.", "Confirm", JOptionPane.YES_NO_OPTION);
		
		if(confirm == JOptionPane.YES_OPTION){
			// This window is disposed before a new Game is created, and that Game builds its own
			// Board with fresh scores.
			if(colorChange != null)
				colorChange.stop();
			this.dispose();
			new Game();
		}
	}
	
	private void initializePennies(){ //Method that creates the penny buttons for both players and adds them to their panels

		playerOnePennies = new ArrayList<JButton>(); //Initializing playerOnePennies (ArrayList of JButtons) to a new ArrayList of JButtons
		playerTwoPennies = new ArrayList<JButton>(); //Initializing playerTwoPennies (ArrayList of JButtons) to a new ArrayList of JButtons
		ImageIcon penny = new ImageIcon(this.getClass().getResource("/images/Penny.png")); //Creates a new ImageIcon (image) of a penny -- is initialized with url

		for(int x = 0; x < 5; x++){
			playerOnePennies.add(new JButton(penny)); //Adds a new button with the penny image to playerOnePennies JButton ArrayList
			playerOnePennies.get(x).setBackground(Color.WHITE); //Sets the x (0 - 4) indexed button to white background around image
			playerOnePennies.get(x).addActionListener(new ActionListener(){ //Anonymous inner class use for player one action listener

				@Override
				public void actionPerformed(ActionEvent arg0) { //Player one method called upon action performed (clicking)
					pennyClicked(1);  //Method call to remove penny and throw the penny to the board based player (entered number for which player)

				}
			});

			playerOnePanel.add(playerOnePennies.get(x)); //Adds playerOnePennies x index to player one panel 
			playerTwoPennies.add(new JButton(penny)); //Adds a new button with the penny image to playerTwoPennies JButton ArrayList

			if(!twoPlayerMode){ //if not two player mode (false is 1 player mode return from initializeTwoPlayerMode())
				// In one-player mode these buttons stay disabled for the whole game. computerTurn
				// calls pennyClicked(2) directly instead of through a click, and the disabled icon
				// keeps the penny image from being drawn greyed out.
				playerTwoPennies.get(x).setEnabled(false);
				playerTwoPennies.get(x).setDisabledIcon(penny);
			}

			playerTwoPennies.get(x).setBackground(Color.WHITE); //Sets the x (0 - 4) indexed button to white background around image
			playerTwoPennies.get(x).addActionListener(new ActionListener(){ //Anonymous inner class use for player two action listener

				@Override
				public void actionPerformed(ActionEvent arg0) { //player two method called upon action performed (clicking) 
					pennyClicked(2); //Method call to remove penny and throw the penny to the board based on the player (entered number for which player)
				}
			});

			playerTwoPanel.add(playerTwoPennies.get(x)); //Adds playerTwoPennies x (0 - 4) index to player two panel
		}
	}

	private void setEnabledPennies(int player, boolean enabled){ //Method to enable and disable desired side to allow only one player to click at a time
		if(player == 1){ //Player one, allows all button in player one penny ArrayList to be set to the desired status 
			for(JButton penny : playerOnePennies)
				penny.setEnabled(enabled); //Sets enabled/disabled status for penny in playerOneArrayList ---> ultimately the JButtons in that row
		}
		else{ //Player two
			for(JButton penny : playerTwoPennies)
				penny.setEnabled(enabled); //Sets enabled/disabled status for penny in playerTwoArrayList ---> ultimately the JButtons in that row
		}
	}

	private void setFieldUnusable(int rowInt, int colInt){
		boardFields[rowInt][colInt].setBackground(Color.GRAY);
		boardFields[rowInt][colInt].setText(null);
	}

	private void pennyClicked(int player){ 
		if(player == 1){ //Enters here if first player clicks penny
			// The button must be taken off the panel before it is dropped from the list, because
			// get(0) has to return the same button for both steps.
			playerOnePanel.remove(playerOnePennies.get(0)); //Removes item of index 0 (first item in ArrayList, due to remove ArrayList be kept
															//only the first needs to be removed and following items move back one index automatically by the method.
			playerOnePennies.remove(0); //removes object at index 0 from ArrayList
			setEnabledPennies(2, false); //Sets entire player two row to disabled (until throw is made and player two can start picking oneways
										 //they are enabled in throwPenny())
		}
		else{ //Enters here if second player clicks penny
			playerTwoPanel.remove(playerTwoPennies.get(0)); //Removes item of index 0 (first item in ArrayList, due to remove ArrayList be kept
															//only the first needs to be removed and following items move back one index automatically by the method.
			playerTwoPennies.remove(0); //removes object at index 0 from ArrayList
			setEnabledPennies(1, false); //Sets entire player one row to disabled (until throw is made and player one can start picking oneways
										 //they are enabled in throwPenny())

		}

		throwPenny(); //Throws the penny onto the board for the player whose turn it is
		revalidate(); //ensures JPanel gets redrawn correctly upon action performed
		repaint();
	}

	private void computerTurn(){ //Method to handle the computers turn (throws the computer's next penny after a short delay)
		setEnabledPennies(1, false); //Immediately to false for button clicked to avoid player 1 from clicking after choosing

		// The non-repeating Swing timer fires once on the event thread after 750 ms. It gives the
		// computer's throw a visible delay while player one's pennies stay disabled.
		Timer timer = new Timer(750, new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				pennyClicked(2); //Penny is clicked once after 750ms

			}	
		});
		
		timer.setRepeats(false);
		timer.start();
		
	}
	
	private void throwPenny(){

		Random pos = new Random(); //creates and initializes Random object (pos) to pick random row and col indexes (for x and y coordinates)
		int rowInt = pos.nextInt(5);
		int colInt = pos.nextInt(5);

		// This runs after the tenth and final penny has been removed. The last hit is scored but
		// the field is not grayed and the turn is not flipped, because determineEndDialog ends the
		// game.
		if(playerOnePennies.size() <= 0 && playerTwoPennies.size() <= 0){ //If no pennies remain, scores are automatically calculated and displayed game is ending

			// A GRAY background is the only "already hit" marker, and hit fields have null text.
			// The color check must come first, because Integer.parseInt on a gray field's null
			// text would throw.
			if(!boardFields[rowInt][colInt].getBackground().equals(Color.GRAY)){ //Field is checked for proper "validity" 
				//(not already hit, which turns it gray)
				if(playerOneTurn) 
					game.setPlayerOneSum(game.getPlayerOneSum() + Integer.parseInt(boardFields[rowInt][colInt].getText())); //if player one is true, then it is the user's move
																								 //everytime a penny is thrown, the value of that field is added to the player's sum
				else
					game.setPlayerTwoSum(game.getPlayerTwoSum() + Integer.parseInt(boardFields[rowInt][colInt].getText()));	//If player two's turn, its sum is set
																							  //Everytime a penny is thrown the value of the boardFields matrix is added.

				updateScores(); //Method that handles the setting off the JLabels
				determineEndDialog(); //method called to determine the winner when pennies remaining == 0 and game is over
			}	
			else //if the field was already hit (gray)
				throwPenny(); //Recurses through throw penny to pick another random field until a valid one is found
		}

		else{

			if(!boardFields[rowInt][colInt].getBackground().equals(Color.GRAY)){ //Field is checked for proper "validity" 
				//(not already hit, which turns it gray)
				if(playerOneTurn){

					game.setPlayerOneSum(game.getPlayerOneSum() + Integer.parseInt(boardFields[rowInt][colInt].getText())); //if player one is true, then it is the user's move
																											 //everytime a penny is thrown, the value of that field is added to the player's sum
					playerOneTurn = false;
					// Graying must follow the score update, since it clears the text that parseInt
					// reads.
					setFieldUnusable(rowInt, colInt);
					if(!twoPlayerMode){
						computerTurn();
					} else{
						setEnabledPennies(2, true);
						setEnabledPennies(1, false);
					}
				}
				else { //If player two's turn, its sum is set
					//Everytime a penny is thrown the value of the boardFields matrix is added.

					game.setPlayerTwoSum(game.getPlayerTwoSum() + Integer.parseInt(boardFields[rowInt][colInt].getText()));

					setFieldUnusable(rowInt, colInt);
					setEnabledPennies(2, false);
					setEnabledPennies(1, true);
					playerOneTurn = true;
				}	
			}
			
			else { //Field was already hit, so another one is picked
				// Retrying keeps playerOneTurn unchanged, so the same player is credited. At most
				// 9 of the 25 fields are gray before any throw, so a free field is always left and
				// the recursion ends.
				throwPenny();
			}

			updateScores();
		}
	}

	private void updateScores(){ //Method that updates the score after a penny is thrown
		playerOneScore.setText("Player 1's Score: " + game.getPlayerOneSum() + "                          ");
		if(twoPlayerMode)
			playerTwoScore.setText("Player 2's Score: " + game.getPlayerTwoSum());
		else
			playerTwoScore.setText("Computer's Score: " + game.getPlayerTwoSum());
	}

	private void determineEndDialog(){ //Method that handles printing the victory message
		// This removes both score labels, so the result label added below is the only text left in
		// the north panel.
		northPanel.removeAll();
		
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++)
				boardFields[x][y].setText(null);
		}
		
		// determineWinner always returns exactly one of "One", "Two" or "tie", so exactly one of
		// these three branches runs.
		if(game.determineWinner().equals("One")){ //If the determineWinner method determine that player one will win the next action is executed
			playerOneWinDialog();
		}

		if(game.determineWinner().equals("Two")){ //Else if it is determined that player two will win the next action is executed
			playerOneLostDialog();
		}
		
		if(game.determineWinner().equals("tie")){
			northPanel.add(new JLabel("Tied with a score of "+ game.getPlayerOneSum()));
			for(int x = 0; x < 5; x++){
				for(int y = 0; y < 5; y++)
					boardFields[x][y].setBackground(Color.WHITE);
			}
			return;
		}
	}

	private void playerOneWinDialog(){ //A method for displaying a winning statement to the user when they win
		if(twoPlayerMode) //Boolean variable to determine if the player is playing in 1 player or 2 player mode
			northPanel.add(new JLabel("Player 1 won with a score of " + game.getPlayerOneSum() + "!" + "   (Player 2 Score: " + game.getPlayerTwoSum() + ")"));
		else //If false (not two player mode)
			northPanel.add(new JLabel("You won with a score of " + game.getPlayerOneSum() + "!" + "   (Computer's Score: " + game.getPlayerTwoSum() + ")")); 
		
		// This timer repeats every 200 ms and gives every field a new random color on each tick.
		colorChange = new Timer(200, new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				Color [] colors = {Color.GREEN, Color.BLUE, Color.CYAN, Color.PINK, Color.ORANGE, Color.RED, Color.MAGENTA, Color.WHITE, Color.YELLOW};
				
				// Using boardFields.length for both dimensions only works because the board is
				// square (5 x 5).
				for (int x = 0; x < boardFields.length; x++){
					for(int y = 0; y < boardFields.length; y++){
						boardFields[x][y].setBackground(colors[new Random().nextInt(colors.length)]);
					}
				}
				
			}
			
		});
		
		colorChange.setRepeats(true);
		colorChange.start();

	}

	private void playerOneLostDialog(){ //A method for displaying a losing statement to the user when they lose or when the computer wins
		if(twoPlayerMode)//Boolean variable to determine if the player is playing in 1 player or 2 player mode
			northPanel.add(new JLabel("Player 1 lost with a score of " + game.getPlayerOneSum() + ". Player 2's score is " + game.getPlayerTwoSum() + "!"));
		else //If false (one player mode) and the user lost to the computer
			northPanel.add(new JLabel("You lost with a score of "+ game.getPlayerOneSum() + "! The Computer won with a score of " + game.getPlayerTwoSum() + "!"));
		
		// The board goes black, and the fields set below alternate between DARK_GRAY and GRAY
		// every 500 ms.
		for (int x = 0; x < boardFields.length; x++){
			for(int y = 0; y < boardFields.length; y++){
				boardFields[x][y].setBackground(Color.BLACK);
			}
		}
		
		boardFields[1][1].setBackground(Color.DARK_GRAY);
		boardFields[1][3].setBackground(Color.DARK_GRAY);
		boardFields[4][0].setBackground(Color.DARK_GRAY);
		
		for(int x = 1; x < 4; x++){
			boardFields[3][x].setBackground(Color.DARK_GRAY);
		}
		
		boardFields[4][4].setBackground(Color.DARK_GRAY);
		
		colorChange = new Timer(500, new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				// The blink state is read from [1][1] alone, so every highlighted field must be
				// switched in the same branch to stay in step.
				if(boardFields[1][1].getBackground().equals(Color.DARK_GRAY)){
					boardFields[1][1].setBackground(Color.GRAY);
					boardFields[1][3].setBackground(Color.GRAY);
					boardFields[4][0].setBackground(Color.GRAY);
					
					for(int x = 1; x < 4; x++){
						boardFields[3][x].setBackground(Color.GRAY);
					}
					
					boardFields[4][4].setBackground(Color.GRAY);
				}
				else{
					boardFields[1][1].setBackground(Color.DARK_GRAY);
					boardFields[1][3].setBackground(Color.DARK_GRAY);
					boardFields[4][0].setBackground(Color.DARK_GRAY);
					
					for(int x = 1; x < 4; x++){
						boardFields[3][x].setBackground(Color.DARK_GRAY);
					}
					
					boardFields[4][4].setBackground(Color.DARK_GRAY);
				}
				
			}
			
		});
		
		colorChange.setRepeats(true);
		colorChange.start();
	}

}
