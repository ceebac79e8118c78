package fr.seltetix.supervisionagent.online;

public class InspAppreciation {
}
