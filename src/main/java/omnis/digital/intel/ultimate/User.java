/*
 * Plain data holder for an agent, with a no-argument constructor, a six-argument constructor and a
 * getter and setter for each field except privateMessages.
 */
package omnis.digital.intel.ultimate;

import java.util.Date;

public class User
{
	 /**
	  * Fields are package-private. privateMessages starts with a fixed text, has no accessor, and
	  * is not set by either constructor.
	  */
	 String agentEmailAddress, agentFaction, agentName, name, privateMessages = "PRIVATE MESSAGES";
	 int agentLevel;
	 Date verifiedDate;
	
	 /**
	  * Leaves every field at its default: null, 0 for agentLevel, and the fixed text for
	  * privateMessages.
	  */
	 public User(){}

	 public User(String agentEmailAddress, String agentFaction, int agentLevel, String agentName, String name ,Date verifiedDate)
	 {
	  	 this.agentEmailAddress = agentEmailAddress;
	  	 this.agentFaction = agentFaction;
	  	 this.agentLevel = agentLevel;
	  	 this.agentName = agentName;
	  	 this.name = name;
	  	 this.verifiedDate = verifiedDate;
	 }
	
	 public String getAgentEmailAddress()
	 {return agentEmailAddress;}

	 public void setAgentEmailAddress(String agentEmailAddress)
	 {this.agentEmailAddress = agentEmailAddress;}

	 public String getAgentFaction()
	 {return agentFaction;}

	 public void setAgentFaction(String agentFaction)
	 {this.agentFaction = agentFaction;}

	 public int getAgentLevel()
	 {return agentLevel;}

	 public void setAgentLevel(int agentLevel)
	 {this.agentLevel = agentLevel;}

	 public String getAgentName()
	 {return agentName;}

	 public void setAgentName(String agentName)
	 {this.agentName = agentName;}

	 public String getName()
	 {return name;}

	 public void setName(String name)
	 {this.name = name;}

	 public Date getVerifiedDate()
	 {return verifiedDate;}

	 public void setVerifiedDate(Date verifiedDate)
	 {this.verifiedDate = verifiedDate;}
	
}
