/*
 * Supplies Swedish texts for the JMS error codes as a ListResourceBundle. getContents returns a
 * static table of key/text pairs, and the standard java.util.ResourceBundle lookup uses it to find
 * a text by its numeric string key. Keys run from "101" to "210" and then from "220" to "243".
 * Some texts hold {0} or {1} placeholders in java.text.MessageFormat syntax.
 */
package oracle.jms;

import java.util.ListResourceBundle;

/**
 * Under ResourceBundle naming rules, the _sv suffix makes this the bundle chosen for Swedish
 * locales. A key not found here is looked up in the parent bundle of the family, if there is one;
 * otherwise the lookup throws MissingResourceException.
 */
public class AQjmsMessages_sv extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first needs the table and builds its key lookup from the
   * rows. The method returns the shared static array itself rather than a fresh array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row is {key, text}, and every key is the error number written as a String.
   * ListResourceBundle throws NullPointerException if a key or value is null while it loads the
   * table, so every row needs both entries. Each key appears only once here. Codes 211 to 219 have
   * no row, so asking for "215" falls through to the parent bundle or fails with
   * MissingResourceException. As a worked example, "190" holds one {0} slot: formatting it with
   * the argument "Q1" puts Q1 in place of {0} and leaves the rest of the Swedish text unchanged.
   */
  static final Object[][] contents =
  {
  { "101", "Ogiltigt leveransläge {0}" }
,  { "102", "Funktionen stöds inte {0}" }
  ,  
  { "103", "Metoden ska implementeras av underklasser" }
  ,  
  { "104", "Meddelandenyttolast måste anges" }
  ,  
  { "105", "Agent måste anges" }
  ,  
  { "106", "Kan inte ha mer än en öppen session i en JMSConnection" }
  ,  
  { "107", "Åtgärden inte tillåten i {0}" }
  ,  
  { "108", "Meddelanden av typen {0} är inte tillåtna med destinationer som innehåller nyttolast av typen {1}" }
  ,  
  { "109", "Klassen hittades inte: {0}" }
  ,  
  { "110", "Egenskapen {0} är inte skrivbar" }
  ,  
  { "111", "Anslutning måste anges" }
  ,  
  { "112", "Anslutningen är ogiltig" }
  ,  
  { "113", "Anslutningen är i stoppat läge" }
  ,  
  { "114", "Anslutningen är stängd" }
  ,  
  { "115", "Konsumenten är stängd" }
  ,  
  { "116", "Prenumerantens namn måste anges" }
  ,  
  { "117", "Konverteringen utfördes inte - ogiltig egenskapstyp" }
  ,  
  { "118", "Ogiltigt värde" }
  ,  
  { "119", "Ogiltigt egenskapsvärde" }
  ,  
  { "120", "Hämtningen från kön utfördes inte" }
  ,  
  { "121", "DestinationProperty måste anges" }
  ,  
  { "122", "Internt fel {0}" }
  ,  
  { "123", "Intervallet måste minst vara {0} sekunder" }
  ,  
  { "124", "Ogiltigt läge för hämtning från kö" }
  ,  
  { "125", "Ogiltig kö angiven" }
  ,  
  { "126", "Ogiltigt ämne angivet" }
  ,  
  { "127", "Ogiltig destination" }
  ,  
  { "128", "Ogiltigt navigeringsläge" }
  ,  
  { "129", "Ogiltig typ av nyttolast" }
  ,  
  { "130", "JMS-kön kan inte aktiveras för flera användare" }
  ,  
  { "131", "Sessionen är stängd" }
  ,  
  { "132", "Högst antal egenskaper {0} är överskridet" }
  ,  
  { "133", "Meddelandet måste anges" }
  ,  
  { "134", "Namnet måste anges" }
  ,  
  { "135", "Drivrutinen {0} stöds inte" }
  ,  
  { "136", "Nyttolastfabriken kan bara anges för destination med ADT-nyttolast" }
  ,  
  { "137", "Nyttolastfabriken måste anges för destination med ADT-nyttolast" }
  ,  
  { "138", "Producenten är stängd" }
  ,  
  { "139", "Egenskapsnamnet måste anges" }
  ,  
  { "140", "Ogiltig systemegenskap" }
  ,  
  { "141", "Kötabellen är ogiltig" }
  ,  
  { "142", "JMS-ämnet måste skapas i kötabeller som är aktiverade för flera användare" }
  ,  
  { "143", "Kön måste anges" }
  ,  
  { "144", "JMS-kön kan inte skapas i kötabeller som har aktiverats för flera användare" }
  ,  
  { "145", "Ogiltig mottagarlista" }
  ,  
  { "146", "Registreringen utfördes inte" }
  ,  
  { "147", "Ogiltig destinationstyp för ReplyTo, eller ett reserverat 'JMSReplyTo'-agentnamn användes, eller serialiseringsfel med AQjmsDestination" }
  ,  
  { "148", "Storleken på egenskapsnamnet har överskridits" }
  ,  
  { "149", "Prenumeranten måste anges" }
  ,  
  { "150", "Egenskapen stöds inte" }
  ,  
  { "151", "Ämnena kan inte vara av undantagstyp" }
  ,  
  { "152", "Ogiltigt åtkomstläge" }
  ,  
  { "153", "Ogiltig typ av systemegenskap" }
  ,  
  { "154", "Ogiltigt värde för sekvensavvikelse" }
  ,  
  { "155", "AQ-undantag {0}" }
  ,  
  { "156", "Ogiltig klass {0}" }
  ,  
  { "157", "I/O-undantag {0}" }
  ,  
  { "158", "SQL-undantag {0}" }
  ,  
  { "159", "Ogiltig väljare {0}" }
  ,  
  { "160", "Filslutsundantag {0}" }
  ,  
  { "161", "Undantag för MessageFormat: {0}" }
  ,  
  { "162", "Meddelandet går inte att läsa" }
  ,  
  { "163", "Meddelandet går inte att skriva" }
  ,  
  { "164", "Sådant element finns inte" }
  ,  
  { "165", "Högsta storlek för egenskapsvärde har överskridits" }
  ,  
  { "166", "Ämnet måste anges" }
  ,  
  { "167", "Nyttolastfabriken eller Sql_data_class måste anges" }
  ,  
  { "168", "Kan inte ange både nyttolastfabrik och sql_data_class" }
  ,  
  { "169", "Sql_data_class kan inte vara null" }
  ,  
  { "170", "Ogiltigt relativt meddelande-id" }
  ,  
  { "171", "Meddelandet är inte definierat att innehålla {0}" }
  ,  
  { "172", "Fler än en kötabell matchar frågan {0}" }
  ,  
  { "173", "Kötabellen {0} finns inte" }
  ,  
  { "174", "Klassen måste anges för köer med objektargument\n  Använd dequeue(deq_option, payload_fact) eller dequeue(deq_option, sql_data_cl)" }
  ,  
  { "175", "DequeueOption måste anges" }
  ,  
  { "176", "EnqueueOption måste anges" }
  ,  
  { "177", "Ogiltig nyttolasttyp: Använd dequeue(deq_option) för köer med RAW-nyttolast" }
  ,  
  { "178", "Ogiltigt könamn - {0}" }
  ,  
  { "179", "Ogiltigt namn på kötabell - {0}" }
  ,  
  { "180", "Ogiltig kötyp" }
  ,  
  { "181", "Ogiltigt värde för wait_time" }
  ,  
  { "182", "Fler än en kö matchar frågan" }
  ,  
  { "183", "Ingen AQ-drivrutin har registrerats" }
  ,  
  { "184", "Köobjektet är ogiltigt" }
  ,  
  { "185", "QueueProperty måste anges" }
  ,  
  { "186", "QueueTableProperty måste anges" }
  ,  
  { "187", "Kötabellen måste anges" }
  ,  
  { "188", "Objektet QueueTable är ogiltigt" }
  ,  
  { "189", "Uppställningen för byte är för liten" }
  ,  
  { "190", "Kön {0} finns inte" }
  ,  
  { "191", "sql_data_cl måste vara en klass som implementerar gränssnittet SQLData" }
  ,  
  { "192", "Ogiltigt visningsvärde" }
  ,  
  { "193", "JMS-köer kan inte innehålla nyttolast av typen RAW" }
  ,  
  { "194", "Sessionsobjektet är ogiltigt" }
  ,  
  { "195", "Ogiltig objekttyp: objektet måste implementera gränssnittet CustomDatum/ORAData eller SQLData" }
  ,  
  { "196", "Kan inte ha mer än en QueueBrowser öppen för samma destination i en JMS-session" }
  ,  
  { "197", "Agentadressen måste vara angiven för fjärrprenumerant" }
  ,  
  { "198", "Ogiltig åtgärd: Behörig meddelandeavlyssnare inställd för sessionen" }
  ,  
  { "199", "Registrering för asynkron mottagning av meddelanden utfördes inte" }
  ,  
  { "200", "Destinationen måste anges" }
  ,  
  { "201", "Alla mottagare måste anges i recipient_list" }
  ,  
  { "202", "Avregistrering för asynkron mottagning av meddelanden utfördes inte" }
  ,  
  { "203", "Nyttolastfabrik måste anges" }
  ,  
  { "204", "Ett fel har uppstått i lagret AQ JNI" }
  ,  
  { "205", "Undantag vid namngivning " }
  ,  
  { "206", "XA-undantag XAError-{0} :: OracleError-{1} " }
  ,  
  { "207", "JMS-undantag {0}" }
  ,  
  { "208", "XML SQL-undantag" }
  ,  
  { "209", "XML SAX-undantag" }
  ,  
  { "210", "XML-tolkningsundantag" }
  ,  
  { "220", "Anslutningen inte längre tillgänglig" }
  ,  
  { "221", "Ledig fysisk databasanslutning otillgänglig i anslutningspoolen " }
  ,  
  { "222", "Ogiltig nyttolastfabrikstyp" }
  ,  
  { "223", "Nyttolastfabriken måste vara null för destination med Sys.AnyData-nyttolast - använd typmappning istället" }
  ,  
  { "224", "Typmappningen är ogiltig - måste fyllas med SQLType/OraDataFactory-mappningar för att kunna ta emot meddelanden från Sys.AnyData-mål" }
  ,  
  { "225", "Ogiltig JDBC-drivrutin - OCI-drivrutin måste användas för denna åtgärd" }
  ,  
  { "226", "Meddelanden med enbart huvud kan inte ha en brödtext" }
  ,  
  { "227", "Otillåtet försök att bekräfta en JMS-session som inte gjorts till transaktion" }
  ,  
  { "228", "Otillåtet försök att återställa en JMS-session som inte gjorts till transaktion" }
  ,  
  { "229", "{0} måste anges" }
  ,  
  { "230", "Otillåten åtgärd på varaktig prenumeration med aktiv TopicSubscriber" }
  ,  
  { "231", "Konsumenter på tillfälliga destinationer måste tillhöra samma anslutning/session som skapade den tillfälliga destinationen" }
  ,  
  { "232", "En ogiltig kombination av användare/lösenord angavs för JMS-anslutningen" }
  ,  
  { "233", "Den obligatoriska prenumerantinformationen är inte tillgänglig" }
  ,  
  { "234", "Den här åtgärden är inte tillåten i den aktuella meddelandedomänen" }
  ,  
  { "235", "Kan inte länka det varaktiga prenumerantnamnet till ett ämne i metoden för att säga upp en prenumeration." }
  ,  
  { "236", "OJMS påträffade ogiltiga OCI-referenser." }
  ,  
  { "237", "Kan inte starta tråden för meddelandeavlyssnaren." }
  ,  
  { "238", "Otillåtet försök att återskapa en JMS-session som gjorts till transaktion" }
  ,  
  { "239", "Otillåtet försök att anropa metoden {0} för en XASession." }
  ,  
  { "240", "Otillåtet försök att anropa setClientID efter andra åtgärder." }
  ,  
  { "241", "Otillåtet försök att ta bort tillfällig destination samtidigt som konsumenter använder den." }
  ,  
  { "242", "Otillåtet försök att placera meddelande i kö med både omedelbar synlighet och köplaceringsprocess i tre faser." }
  ,  
  { "243", "Ämnet {0} hittades inte" }
  }; 
}
