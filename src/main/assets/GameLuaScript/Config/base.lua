CONFIG_SERVICE_URL="http://www.message-server.example/message.php"
